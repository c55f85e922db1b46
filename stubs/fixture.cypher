CREATE (:Person {name:'Alice', born:1970}), (:Person {name:'Bob', born:1980}),
       (:Person {name:'Carol', born:1965}), (:Person {name:'Dan'})
